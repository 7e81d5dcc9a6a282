package com.dorvilin.ui.adapter.multi;

import java.util.ArrayList;

/**
 * A list of items of mixed types for MultiTypeAdapter.
 */
public class Items extends ArrayList<Object> {
}
