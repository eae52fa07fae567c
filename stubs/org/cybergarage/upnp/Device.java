/* Stand-in for CyberGarage UPnP's Device: a DLNA receiver, named only as a type by the app. */
package org.cybergarage.upnp;

public class Device {
}
