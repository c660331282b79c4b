// Stand-in for the Adjust SDK: a tracked event (the stand-in reports none).
package com.adjust.sdk;

public class AdjustEventSuccess {
}
