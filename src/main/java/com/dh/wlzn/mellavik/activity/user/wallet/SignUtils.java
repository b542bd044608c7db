/*
 * Signs text with an RSA private key. The key arrives as a Base64 string of PKCS#8 bytes, the
 * content is encoded as UTF-8 and signed with SHA1withRSA, and the signature is returned
 * Base64-encoded. Any failure, such as an unreadable key or an unsupported algorithm, is printed
 * and yields null, so callers must check for null.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	
	/** 算法 **/
	private static final String ALGORITHM = "RSA";
	
	/** 签名算法 */
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	
	/** 编码格式 **/
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 *  用私钥对信息生成数字签名, 失败时返回 null
	 */
	public static String sign(String content, String privateKey) {
        String charset = DEFAULT_CHARSET;//字符集编码
        try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( 
			Base64.decode(privateKey) ); 
			
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM); 
			
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
		
			Signature signature = Signature
				.getInstance(SIGN_ALGORITHMS);//签名算法
		
			signature.initSign(priKey); 
		
			signature.update( content.getBytes(charset) ); 
		
			byte[] signed = signature.sign(); 
		
			return Base64.encode(signed);
        } 
        catch (Exception e) {
        	e.printStackTrace();
        }      
        return null;
	}

}
