/*
 * Generic callback that receives either a success value of T or a nullable UCError.
 */
package com.usercentrics.sdk.models.common

interface UCResultCallback<T> {
    fun onSuccess(value: T)

    fun onError(error: UCError?)
}
