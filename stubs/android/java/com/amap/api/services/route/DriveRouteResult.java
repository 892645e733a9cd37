// Stand-in for the AMap search SDK's DriveRouteResult (type only; only riding routes are searched).
package com.amap.api.services.route;

public class DriveRouteResult {
}
