/*
 * Single-method callback that carries a ConnectionsActivity.Endpoint, the type the Nearby base
 * screen reports.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.interfaces;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.ConnectionsActivity;

/** Reports the endpoint of a tapped row. */
public interface OnItemSelected {
    void itemSelected(ConnectionsActivity.Endpoint endpoint);
}
