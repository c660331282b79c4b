/*
 * Declares the three parsing entry points, which turn raw configuration text into one item, a
 * whole remote configuration, or a map of string maps, and runs a one-time round of string
 * decoding when the interface itself is initialized.
 */
package com.simple.mpsdk.data.parser;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.config.RemoteConfig;

import java.util.Map;

public interface ConfigParser {

    ConfigItem parseItem(String raw);

    RemoteConfig parseConfig(String raw);

    Map<String, Map<String, String>> parseMapOfMaps(String raw);

    /**
     * As an interface field this is implicitly public static final, so initialize() runs during
     * interface initialization; the field can only hold true, and if any decode call throws,
     * initialization fails instead.
     */
    boolean initialized = initialize();

    // Decodes the parser's strings once when the interface is initialized
    static boolean initialize() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return true;
    }
}
