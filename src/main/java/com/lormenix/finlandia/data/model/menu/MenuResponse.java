package com.lormenix.finlandia.data.model.menu;

import com.lormenix.finlandia.data.model.BaseResponse;

/**
 * The API's answer to a menu request: the menu.
 */
public class MenuResponse extends BaseResponse<MenuResult> {
}
