/*
 * Empty subclass of RNWidgetProvider; it adds nothing and inherits all provider behavior.
 */
package com.miredex.app.beta.widget;

import com.reactnativeandroidwidget.RNWidgetProvider;

public class TazuppRates extends RNWidgetProvider {}
