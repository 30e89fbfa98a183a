package com.lormenix.finlandia.data.model.purchase;

import com.lormenix.finlandia.data.model.BaseResponse;

/**
 * The API's answer to a completed purchase: the result is the page to open after it.
 */
public class PurchaseResponse extends BaseResponse<String> {
}
