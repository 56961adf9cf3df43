package com.talratix.ytnews.entity;

import java.io.Serializable;

public class UpdateUserEntity implements Serializable {
}
