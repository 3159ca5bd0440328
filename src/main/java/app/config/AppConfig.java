/*
 * Holds shared constants, a 320 by 240 preview size and an options map built with false, and
 * resolves a Service from the locator for each instance.
 */
package app.config;

import android.util.Size;

import app.base.ExtraMap;
import app.locator.Service;
import app.locator.ServiceLocator;

public final class AppConfig {
    public static final Size previewSize = new Size(320, 240);

    public static final ExtraMap disabledOptions = new ExtraMap(false);
    public final Service service = (Service) ServiceLocator.instance.resolve(Service.class);

}
