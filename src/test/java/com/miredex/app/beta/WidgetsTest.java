/*
 * Drives the app's widget receivers and widget configuration screen as Android would find them, by
 * resolving each one from the merged manifest through PackageManager rather than naming classes
 * directly. The drawing check picks one update receiver by class-name suffix and confirms its
 * provider meta-data. It then binds ids in the shadow widget manager, instantiates the receiver by
 * reflection and sends it an update broadcast. Finally it reads back the views that were pushed.
 * The configuration checks resolve the configure activity the same way and inspect its result code
 * and result intent.
 */
package com.miredex.app.beta;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER;
import static android.content.pm.PackageManager.GET_META_DATA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Runs the widgets and their configuration from the manifest, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
  private static final String APP = "com.miredex.app.beta";
  private final Context context = RuntimeEnvironment.getApplication();
  private final PackageManager packages = context.getPackageManager();
  /**
   * The shadow keeps the ids bound to each provider and the views pushed with updateAppWidget, so
   * views can be read back without a real host.
   */
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
  /**
   * JUnit builds a new instance per test, so the extra added by one test never leaks into another.
   */
  private final Intent configure =
      new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(APP);

  @Test
  public void tazuppRatesDrawsItsName() throws Exception {
    assertEquals("Tazupp", context.getApplicationInfo().loadLabel(packages).toString());
    assertDrawsItsName("TazuppRates", R.xml.widgetprovider_tazupprates,
        R.string.widget_tazupprates_description);
  }

  @Test
  public void tazuppRatesCompactDrawsItsName() throws Exception {
    assertDrawsItsName("TazuppRatesCompact", R.xml.widgetprovider_tazuppratescompact,
        R.string.widget_tazuppratescompact_description);
  }

  private void assertDrawsItsName(String name, int providerInfo, int description)
      throws Exception {
    assertFalse(context.getString(description).isEmpty());
    Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(APP);
    ActivityInfo receiver = null;
    // The last matching receiver wins; if none ends in "." plus the name, receiver stays null and
    // the next assertion throws NullPointerException.
    for (ResolveInfo found : packages.queryBroadcastReceivers(update, GET_META_DATA)) {
      receiver = found.activityInfo.name.endsWith("." + name) ? found.activityInfo : receiver;
    }
    // The receiver's meta-data must point at the expected provider XML resource.
    assertEquals(providerInfo, receiver.metaData.getInt(META_DATA_APPWIDGET_PROVIDER));
    int[] widgetIds = {1, 2};
    for (int widgetId : widgetIds) {
      // Ids 1 and 2 are bound to the found component before the broadcast that updates them.
      widgets.bindAppWidgetId(widgetId, new ComponentName(APP, receiver.name));
    }
    BroadcastReceiver provider =
        (BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance();
    // AppWidgetProvider.onReceive hands an update broadcast's id array to onUpdate.
    provider.onReceive(context, update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds));
    for (int widgetId : widgetIds) {
      TextView text = widgets.getViewFor(widgetId).findViewById(android.R.id.text1);
      // The provider draws its simple class name, so the receiver found for "TazuppRates" must
      // show exactly "TazuppRates".
      assertEquals(name, text.getText().toString());
    }
  }

  @Test
  public void configurationCancelsThePlacementUntilKept() throws Exception {
    widgets.bindAppWidgetId(7, new ComponentName(APP, APP + ".widget.TazuppRates"));
    Activity activity = start(configure.putExtra(EXTRA_APPWIDGET_ID, 7));
    // Before any click the result is already cancelled, so leaving the screen drops the placement;
    // the id is echoed back either way.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
    assertFalse(activity.isFinishing());

    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
    // The click went to the content root's first child, the button the screen set as its whole
    // content view.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void configurationWithoutAWidgetFinishesAtOnce() throws Exception {
    // No widget id extra is present, so the screen sees INVALID_APPWIDGET_ID.
    Activity activity = start(configure);
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }

  private Activity start(Intent intent) throws Exception {
    // Throws NullPointerException if no activity in the manifest handles the intent.
    Class<?> screen = Class.forName(packages.resolveActivity(intent, 0).activityInfo.name);
    // setup runs the activity through create, start and resume, so onCreate has set its result by
    // the time it returns.
    return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
  }
}
