/*
 * Builds one static ModuleSet the first time the class loads, from a module list chosen by the
 * device's reported brand and model.
 */
package services;

import android.os.Build;

import java.util.ArrayList;

import support.ModuleSet;

public abstract class ServiceRegistry {
    public static final ModuleSet registry;

    static {
        ArrayList modules = new ArrayList();
        // Brand and model are both compared ignoring case, so differently cased values still
        // match.
        String str = Build.BRAND;
        // Two specific Huawei/Honor models get an extra module.
        if (("HUAWEI".equalsIgnoreCase(str) && "SNE-LX1".equalsIgnoreCase(Build.MODEL)) || ("HONOR".equalsIgnoreCase(str) && "STK-LX1".equalsIgnoreCase(Build.MODEL))) {
            modules.add(new DefaultServiceModule());
        }
        // Every device gets this entry, so a matching device ends up with two DefaultServiceModule
        // entries.
        modules.add(new DefaultServiceModule());
        registry = new ModuleSet(modules);
    }
}
