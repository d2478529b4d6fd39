/*
 * Defines fixed error message strings that state SDK preconditions: initialization first, a
 * non-null application context, specific decision argument types, predefined UI setup, and a
 * required TCF UI layer.
 */
package com.usercentrics.sdk.models.common

const val GET_VIEW_ERROR =
    "Something went wrong while creating PredefinedUI | Please make sure you have [installed UsercentricsUI](https://docs.sdk-vendor.example/cmp_in_app_sdk/latest/getting_started/install/))"

const val MUST_BE_USER_DECISION = "Passed argument *decisions* must be of type UserDecision"

const val MUST_BE_TCF_USER_DECISIONS =
    "Passed argument *decisions* must be of type TCFUserDecisions"

const val NOT_PREDEFINED_UI_ERROR =
    "To use the Usercentrics Predefined UI you *must* set the predefinedUI in UserOptions"

const val NOT_INITIALIZED_ERROR =
    "The UsercentricsSDK *must* be initialized before calling any method"

/**
 * The message names two conditions together: the predefinedUI option set to false and TCF settings
 * enabled.
 */
const val SET_CMP_ID_ERROR =
    "To set the CMP ID you *must* pass the predefinedUI Option as false and have the TCF settings enabled"

const val NULL_APP_CONTEXT_ANDROID_ERROR = "The provided application context *must* not be null"

/**
 * Used where a method needs the TCF UI layer as an argument.
 */
const val REQUIRES_FROM_LAYER =
    "A TCF_DECISION_UI_LAYER *must* be passed as an argument in order to execute this method"
