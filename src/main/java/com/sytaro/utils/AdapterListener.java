/*
 * Callback for a click on a list item, given its position and row view.
 */
package com.sytaro.utils;

import android.view.View;

public interface AdapterListener {

	void onItemClickListener(int position, View convertView);

}
