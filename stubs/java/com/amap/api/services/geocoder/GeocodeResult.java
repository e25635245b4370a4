// Stand-in for AMap's search SDK (com.amap.api.services): answer to a forward geocode, which the
// app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
