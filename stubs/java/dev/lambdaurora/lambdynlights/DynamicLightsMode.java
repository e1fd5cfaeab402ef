// Stand-in for LambDynamicLights' modes.
package dev.lambdaurora.lambdynlights;

public enum DynamicLightsMode { OFF, FANCY }
