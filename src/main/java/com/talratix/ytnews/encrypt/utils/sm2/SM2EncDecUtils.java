/*
 * Encrypts bytes with an SM2 public key on the sm2p256v1 curve and returns the ciphertext as
 * uppercase hex.
 */
package com.talratix.ytnews.encrypt.utils.sm2;

import com.talratix.ytnews.encrypt.utils.Util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;

/**
 * SM2 公钥加密（国密曲线 sm2p256v1）
 */
public class SM2EncDecUtils {

    /**
     * 用公钥加密数据
     *
     * @param publicKey 未压缩的公钥点（04 开头，65 字节）
     * @param data      明文
     * @return 密文 C1C2C3 的大写十六进制；C1 为未压缩点，故以 "04" 开头
     */
    public static String encrypt(byte[] publicKey, byte[] data) throws InvalidCipherTextException {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        // decodePoint parses the key bytes into a curve point and throws IllegalArgumentException
        // if the encoding is malformed.
        ECPublicKeyParameters key = new ECPublicKeyParameters(x9.getCurve().decodePoint(publicKey), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        // A fresh SecureRandom supplies the per-message random value, so the same data encrypts
        // differently each time.
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        // With the SM3 digest the output is 65 + data length + 32 bytes, so 10 plaintext bytes
        // give 107 bytes, or 214 hex characters.
        return Util.byteToHex(engine.processBlock(data, 0, data.length));
    }
}
