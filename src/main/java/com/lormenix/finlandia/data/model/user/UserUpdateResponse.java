package com.lormenix.finlandia.data.model.user;

import com.lormenix.finlandia.data.model.BaseResponse;

/**
 * The API's answer to a profile or password change: on a profile change the result is the new login key.
 */
public class UserUpdateResponse extends BaseResponse<String> {
}
