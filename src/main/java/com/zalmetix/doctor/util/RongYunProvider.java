/*
 * Adds nothing to FileProvider; the separate subclass lets it be registered as its own provider.
 */
package com.zalmetix.doctor.util;

import androidx.core.content.FileProvider;

public class RongYunProvider extends FileProvider {
}
