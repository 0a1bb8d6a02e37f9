package com.lanbenex.app.api.ssfw.response;

import com.lanbenex.ssfw_commonlib.bean.UploadResponse;

/**
 * 文件上传返回：code "0" 为成功，data.clid 为材料 id（与 UploadResponse 同一应答）
 */
public class WjscNewResponse extends UploadResponse {
}
