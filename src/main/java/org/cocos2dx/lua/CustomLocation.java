/*
 * Copies an AMap location result into a plain holder with coordinates, a full address, a short
 * address and the error code. Coordinates and addresses are filled only when the error code is 0.
 * Otherwise they keep their defaults of 0.0 and null.
 */
package org.cocos2dx.lua;

import com.amap.api.location.AMapLocation;

public class CustomLocation
{
	public double latitude;			//纬度
	public double longitude;		//经度
	public String address;			//定位详细地址
	public String simpleAddress;	//定位简要地址
	public int errorCode;			//错误码

	/**
	 * amapLoc must be non-null, because its error code is read right away. The short address is
	 * chosen in this order: POI name, then street plus number when both are non-empty, then the
	 * full address. For example, street "Main St" and number "8" give "Main St8", with no
	 * separator.
	 */
	public synchronized static CustomLocation create(AMapLocation amapLoc)
	{
		CustomLocation customLoc = new CustomLocation();

		customLoc.errorCode = amapLoc.getErrorCode();

		if (amapLoc.getErrorCode() == 0)
		{
			//解析定位结果
			customLoc.latitude = amapLoc.getLatitude();
			customLoc.longitude = amapLoc.getLongitude();

			if (amapLoc.getAddress() != null && amapLoc.getAddress().length() > 0)
			{
				customLoc.address = amapLoc.getAddress();

				//优先使用POI名称
				if (amapLoc.getPoiName() != null && amapLoc.getPoiName().length() > 0)
				{
					customLoc.simpleAddress = amapLoc.getPoiName();
				}
				else if (amapLoc.getStreet() != null && amapLoc.getStreet().length() > 0 &&
						amapLoc.getStreetNum() != null && amapLoc.getStreetNum().length() > 0)
				{
					//使用街道信息拼串
					customLoc.simpleAddress = amapLoc.getStreet() + amapLoc.getStreetNum();
				}
				else
				{
					//如果既没有POI名称，也没有街道信息，则使用详细地址信息
					customLoc.simpleAddress = customLoc.address;
				}
			}
			else
			{
				// An empty or null address still counts as success. Both address fields then get a
				// fixed message saying the location succeeded but the address lookup failed.
				customLoc.address = "定位成功,但获取地址详细信息失败";
				customLoc.simpleAddress = customLoc.address;
			}
		}
		
		return customLoc;
	}
}
