// Stand-in for the predefined-UI library, which cannot be had here: UIFactory looks
// this class up by reflection and calls buildView. It builds a plain Android
// view from the SDK's UCUIHolder, wired to its handlers, and none of the real library's looks.
package com.usercentrics.sdk.ui.bridge

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.usercentrics.sdk.UCPredefinedUI
import com.usercentrics.sdk.UCViewData
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UCResultCallback
import com.usercentrics.sdk.models.settings.UCCategoriesContent
import com.usercentrics.sdk.models.settings.UCServicesContent
import com.usercentrics.sdk.models.settings.UserDecision2
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER
import com.usercentrics.sdk.ui.UCUIFactoryHolder
import com.usercentrics.sdk.ui.UCUIHolder

internal class UsercentricsUIFactory {
    fun buildView(factoryHolder: UCUIFactoryHolder): UCPredefinedUI = PlainPredefinedUI(factoryHolder.uiHolder!!.get())
}

/**
 * The current layer's title and description, a check box per card switch, a button per footer
 * action and per other language, and a close button when the settings ask for one. Views are tagged
 * with the card id, "language:{code}" or the action: acceptAll, denyAll, save, optOut, ok,
 * manageSettings, close.
 */
internal class PlainPredefinedUI(private var holder: UCUIHolder) :
    UCPredefinedUI(requireNotNull(holder.context) { "The predefined UI needs a context" }) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val title = TextView(context)
    val description = TextView(context)

    /** The view data shown: the SDK's, or the data that the last language change answered. */
    val data: UCViewData get() = holder.data

    init {
        addView(column)
        show()
    }

    private fun layer() = holder.decisionLayer() ?: TCF_DECISION_UI_LAYER.FIRST_LAYER

    private fun show() {
        val settings = holder.data.settings
        val header = settings.layerSettings.headerSettings
        val footer = settings.layerSettings.footerSettings
        val consent = holder.consentHandlers
        column.removeAllViews()
        title.text = header.title
        description.text = header.shortDescription ?: header.contentDescription
        column.addView(title)
        column.addView(description)
        fun add(tag: String, label: String, action: () -> Unit) = Button(context).also {
            it.text = label
            it.tag = tag
            it.setOnClickListener { action() }
            column.addView(it)
        }
        val switches = settings.layerSettings.contentSettings.tabs.flatMap { tab ->
            when (val content = tab.content) {
                is UCCategoriesContent -> content.sections
                is UCServicesContent -> content.cardUISections
                else -> emptyList()
            }
        }.flatMap { it.content }.mapNotNull { card ->
            card.mainSwitchSettings?.let { switch ->
                CheckBox(context).also {
                    it.text = card.title
                    it.tag = card.id
                    it.isChecked = switch.currentValue
                    it.isEnabled = !switch.disabled
                    column.addView(it)
                }
            }
        }
        footer.acceptAll?.let { add("acceptAll", it.label) { consent.acceptAllServices(layer(), true) } }
        footer.denyAll?.let { add("denyAll", it.label) { consent.denyAllServices(layer(), true) } }
        footer.saveSettings?.let {
            add("save", it.label) { consent.updateServices(layer(), switches.map { box -> UserDecision2(box.tag as String, box.isChecked) }) }
        }
        val optOut = footer.optOutToggle?.let { entry ->
            CheckBox(context).also {
                it.text = entry.label
                it.tag = "optOut"
                it.isChecked = footer.optOutToggleInitialValue
                column.addView(it)
            }
        }
        footer.okButton?.let {
            add("ok", it.label) {
                if (optOut?.isChecked == true) consent.denyAllServices(layer(), true) else consent.acceptAllServices(layer(), true)
            }
        }
        footer.manageSettings?.let {
            add("manageSettings", it.label) {
                settings.showSecondLayer()
                show()
            }
        }
        header.headerTabItems.language?.let { language ->
            language.languages.filter { it != language.selectedLanguage }.forEach { code ->
                add("language:$code", code) { holder.viewHandlers.updateLanguage(code, languageChanged) }
            }
        }
        if (header.headerTabItems.showCloseButton) add("close", "Close") { holder.viewHandlers.dismissView() }
    }

    private val languageChanged = object : UCResultCallback<UCViewData> {
        override fun onSuccess(value: UCViewData) {
            holder = holder.copy(data = value)
            show()
        }

        override fun onError(error: UCError?) {}
    }

    override fun onBackButtonPress() {
        val settings = holder.data.settings
        if (settings.isShowingSecondLayer()) {
            settings.showFirstLayer()
            show()
        }
    }
}
