package com.zeus.analytics.entity;

import java.util.HashMap;

/** Stand-in of the Zeus SDK: one prop, its fields kept as given. */
public class PropsInfo extends HashMap<String, Object> {
}
