package com.lormenix.finlandia.data.model.menu;

import java.util.Map;

/**
 * The menu's etc block: the languages a user can choose, display name to code.
 */
public class EtcModel {
    /**
     * Display name to code; null when the block has no languages.
     */
    private Map<String, String> languages;

    public Map<String, String> getLanguages() {
        return languages;
    }
}
