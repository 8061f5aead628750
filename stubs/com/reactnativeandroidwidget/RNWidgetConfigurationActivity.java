/*
 * Cancels the placement on start, finishes without a widget id, and its button sets OK.
 */
package com.reactnativeandroidwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for react-native-android-widget's React Native configuration screen: leaving it
 * cancels the widget's placement, and its one button keeps it.
 */
public class RNWidgetConfigurationActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int appWidgetId = getIntent().getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(RESULT_CANCELED, result);
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
      return;
    }
    Button keep = new Button(this);
    keep.setText(android.R.string.ok);
    keep.setOnClickListener(view -> {
      setResult(RESULT_OK, result);
      finish();
    });
    setContentView(keep);
  }
}
