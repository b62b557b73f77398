/*
 * Download outcome: the saved file path, or an error text.
 */
package com.elrivia.oxygen.net.Retrofit2;

public interface IBaseDownloadResultCallback{

     void onDownloadSuccess(String result);

     void onDownloadFailure(String err);
}
