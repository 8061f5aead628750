/*
 * Empty subclass; all widget configuration behavior is inherited from
 * RNWidgetConfigurationActivity.
 */
package com.miredex.app.beta;

import com.reactnativeandroidwidget.RNWidgetConfigurationActivity;

public class WidgetConfigurationActivity extends RNWidgetConfigurationActivity {}
