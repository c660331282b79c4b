/*
 * Bundles the pluggable parts of the file manager: an image loader, a resolver that maps paths to
 * icon loaders, an open handler and per-type icon resource ids. Each starts as a default instance;
 * the image loader and type resolver can be swapped through setters, while the open handler and
 * the Resources object stay the instances made here.
 */
package com.manager.file.common;

import com.manager.file.listener.FileOpenListener;
import com.manager.file.listener.FileTypeListener;
import com.manager.file.listener.ImageLoadListener;

/**
 * The file manager's settings: the image loader, the type resolver, the open handler and the type icons.
 */
public class FileConfig {
    private ImageLoadListener imageLoader = new ImageLoadListener();
    private FileTypeListener typeResolver = new FileTypeListener();
    private FileOpenListener openHandler = new FileOpenListener();
    private final Resources resources = new Resources();

    public ImageLoadListener getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoadListener imageLoader) {
        this.imageLoader = imageLoader;
    }

    public FileTypeListener getTypeResolver() {
        return typeResolver;
    }

    public void setTypeResolver(FileTypeListener typeResolver) {
        this.typeResolver = typeResolver;
    }

    public FileOpenListener getOpenHandler() {
        return openHandler;
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Icon overrides per type; 0 keeps the bundled icon.
     */
    public static class Resources {
        /**
         * Each id starts at 0; negative ids also fall back to the bundled icon, since
         * IconLoader.resOrDefault only accepts values above 0.
         */
        private int audioRes, excelRes, otherRes, pdfRes, pptRes, txtRes, wordRes, zipRes;

        public int getAudioRes() {
            return audioRes;
        }

        public int getExcelRes() {
            return excelRes;
        }

        public int getOtherRes() {
            return otherRes;
        }

        public int getPdfRes() {
            return pdfRes;
        }

        public int getPptRes() {
            return pptRes;
        }

        public int getTxtRes() {
            return txtRes;
        }

        public int getWordRes() {
            return wordRes;
        }

        public int getZipRes() {
            return zipRes;
        }
    }
}
