/*
 * Single-method callback that receives a BrodCastPacket to act on.
 */
package com.evtevia.denple.android.apps.utill.event.interfaces;

import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;

public interface BrodCastListener {

   void onBrodCastEvent(BrodCastPacket packet);

}
