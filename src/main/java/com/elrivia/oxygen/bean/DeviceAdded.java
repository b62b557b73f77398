package com.elrivia.oxygen.bean;

/**
 * Posted on EventBus when a device was added.
 */
public class DeviceAdded {
}
