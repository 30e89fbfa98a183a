package com.lormenix.finlandia.data.model.user;

import com.lormenix.finlandia.data.model.BaseResponse;

/**
 * The API's answer to a picture upload: the result is the address the picture is served at.
 */
public class ImageUploadResponse extends BaseResponse<String> {
}
