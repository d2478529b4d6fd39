/*
 * Wraps a UI holder and dependency manager in nullable atomic references, which UIFactory.build
 * fills in after construction.
 */
package com.usercentrics.sdk.ui

import com.usercentrics.sdk.manager.UIDependencyManager
import java.util.concurrent.atomic.AtomicReference

internal class UCUIFactoryHolder {

    var uiHolder: AtomicReference<UCUIHolder>? = null
    var uiDependencyManager: AtomicReference<UIDependencyManager>? = null
}
