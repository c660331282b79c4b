// Stand-in for the Adjust SDK: a failed event (the stand-in reports none).
package com.adjust.sdk;

public class AdjustEventFailure {
}
