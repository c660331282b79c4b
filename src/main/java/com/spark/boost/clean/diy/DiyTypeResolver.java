/*
 * Chooses an icon loader for a file. Three checked extensions get a fixed placeholder icon, and
 * every other type goes to the inherited resolution.
 */
package com.spark.boost.clean.diy;

import com.manager.file.common.IconLoader;
import com.manager.file.listener.FileTypeListener;
import com.manager.file.util.FileUtils;
import com.spark.boost.clean.StringDecryptor;

public class DiyTypeResolver extends FileTypeListener {

    @Override
    public IconLoader resolve(String mimeType) {
        // The extension comes from the passed string, which the parameter calls a MIME type. The
        // comparisons below use equals, so they are exact and case-sensitive.
        String type = FileUtils.getExtension(mimeType);
        if (type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))) {
            return new PlaceholderIconLoader();
        }
        return super.resolve(mimeType);
    }
}
