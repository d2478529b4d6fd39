/*
 * Holds the tabs and moves the starting tab index when a link is opened.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.api.UCLinkType

class UCContentSettings(
  val tabs: List<UCTabSettings>,
  private val linkToTabIndex: ((UCLinkType) -> Int?)? = null
) {

  var initialTabIndex: Int = 0
    private set

  fun openLink(link: UCLinkType) {
    // Keeps the previous index when there is no mapper or the mapper returns null.
    linkToTabIndex?.invoke(link)?.let { initialTabIndex = it }
  }
}
