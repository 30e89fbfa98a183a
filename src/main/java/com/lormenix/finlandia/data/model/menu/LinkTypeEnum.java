package com.lormenix.finlandia.data.model.menu;

/**
 * A channel's kind: ETC is the block drawn between dividers without a name.
 */
public enum LinkTypeEnum {
    /**
     * Gson maps by name, so an unknown kind reads as null.
     */
    CHANNEL, ETC
}
