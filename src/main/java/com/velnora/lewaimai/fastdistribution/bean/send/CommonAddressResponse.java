package com.velnora.lewaimai.fastdistribution.bean.send;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of address/addressList and the address search: one page of saved addresses.
 */
public class CommonAddressResponse {
    public List<CommonAddressBean> data = new ArrayList<>();
}
