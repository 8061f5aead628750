/*
 * Draws every updated widget as one line showing the provider's simple class name.
 */
package com.reactnativeandroidwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

/** Stand-in for react-native-android-widget's provider: draws each widget with its name. */
public class RNWidgetProvider extends AppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
    for (int appWidgetId : appWidgetIds) {
      RemoteViews views =
          new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
      views.setTextViewText(android.R.id.text1, getClass().getSimpleName());
      manager.updateAppWidget(appWidgetId, views);
    }
  }
}
