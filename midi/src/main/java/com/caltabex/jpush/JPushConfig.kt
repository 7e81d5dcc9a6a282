/*
 * Holds two nullable callbacks that the push receivers invoke when set.
 */
package com.caltabex.jpush

import android.os.Bundle

object JPushConfig {

    var actionRegistationId : ((String?) -> Unit)? = null

    var actionNotificationOpend : ((Bundle?) -> Unit)? = null

}
