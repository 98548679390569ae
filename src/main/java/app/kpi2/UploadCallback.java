/*
 * Callback pair: onFailure receives an ApiError, and onSuccess takes no arguments.
 */
package app.kpi2;

import app.error.ApiError;

public interface UploadCallback {

    void onFailure(ApiError p0);

    void onSuccess();

}
