/*
 * Creates the predefined UI through a bridge factory class loaded by name, built with its
 * no-argument constructor and handed both inputs wrapped in a UCUIFactoryHolder.
 */
package com.usercentrics.sdk.ui

import com.usercentrics.sdk.UCPredefinedUI
import com.usercentrics.sdk.manager.UIDependencyManager
import java.util.concurrent.atomic.AtomicReference

internal class UIFactory {

    companion object {

        private const val FACTORY_CLASS = "com.usercentrics.sdk.ui.bridge.UsercentricsUIFactory"
        private const val BUILD_METHOD = "buildView"
    }

    // The bridge factory is looked up and invoked by reflection.
    fun build(uiHolder: UCUIHolder, uiDependencyManager: UIDependencyManager): UCPredefinedUI {
        // Throws ClassNotFoundException when the bridge class is not on the classpath.
        val clazz = Class.forName(FACTORY_CLASS)
        val instance = clazz.newInstance()

        val holder = UCUIFactoryHolder()
        holder.uiHolder = AtomicReference(uiHolder)
        holder.uiDependencyManager = AtomicReference(uiDependencyManager)

        // Requires a public buildView that takes one UCUIFactoryHolder; its result is cast to
        // UCPredefinedUI.
        val method = clazz.getMethod(BUILD_METHOD, UCUIFactoryHolder::class.java)
        return method.invoke(instance, holder) as UCPredefinedUI
    }
}
