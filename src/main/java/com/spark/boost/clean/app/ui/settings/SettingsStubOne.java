package com.spark.boost.clean.app.ui.settings;

// Empty class
public class SettingsStubOne {
}
