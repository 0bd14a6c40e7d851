package com.elrotro.mgarden.http;

import for_.try_;

public interface HttpCallback extends try_ {
}
