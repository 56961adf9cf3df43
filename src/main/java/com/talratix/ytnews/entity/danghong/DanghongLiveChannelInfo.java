package com.talratix.ytnews.entity.danghong;

import java.io.Serializable;

public class DanghongLiveChannelInfo implements Serializable {
}
