/*
 * Callback for a click on a child item of a two-level list, given both positions.
 */
package com.sytaro.utils;

import android.view.View;

public interface AdapterTwoListener {

	void onItemClickListener(int groupPosition, int childPosition, View convertView);

}
