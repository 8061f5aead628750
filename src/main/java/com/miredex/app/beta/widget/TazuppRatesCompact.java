/*
 * Empty RNWidgetProvider subclass, a provider class separate from TazuppRates with identical
 * inherited behavior.
 */
package com.miredex.app.beta.widget;

import com.reactnativeandroidwidget.RNWidgetProvider;

public class TazuppRatesCompact extends RNWidgetProvider {}
