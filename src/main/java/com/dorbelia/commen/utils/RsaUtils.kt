/*
 * Wraps JCA RSA with PKCS#1 v1.5 padding in ECB mode for use with strings. Keys arrive as Base64
 * text, X.509 for public keys and PKCS#8 for private keys, and ciphertext is carried as Base64.
 * encodeData and decodeData parse the key, delegate to the private byte-level helpers and turn any
 * caught exception into an empty string. generateRSAKeyPair produces key pairs whose encoded forms
 * match these formats.
 */
package com.dorbelia.commen.utils

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtils {
    /**
     * 加密算法RSA
     */
    const val RSA = "RSA"

    /**
     * 算法/工作方式/填充方式
     */
    const val ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding"

    /**
     * 公钥加密
     * @param aPublic
     * @param url
     * @return
     */
    fun encodeData(aPublic: String?, url: String): String {
        var result = ""

        try {
            //base64编码的公钥
            val decoded = Base64.decode(aPublic, Base64.DEFAULT)
            // The key is parsed here and its encoding is handed to encryptByPublicKey, which
            // parses it again; a malformed key fails at this line and yields "".
            val pubKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decoded))
            //RSA加密
            result = Base64.encodeToString(encryptByPublicKey(url.toByteArray(Charsets.UTF_8), pubKey.getEncoded()), Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e("tags", e.toString())
            result = ""
        }

        return result
    }

    /**
     * 私钥解密
     * @param aPrivate  私钥
     * @param data      密文
     * @return
     */
    fun decodeData(aPrivate: String?, data: String?): String {
        // This runs outside the try, so an exception from decoding data reaches the caller instead
        // of becoming "".
        val bytes = Base64.decode(data, Base64.DEFAULT)
        var result = ""

        try {
            val priPKCS8 = PKCS8EncodedKeySpec(Base64.decode(aPrivate, Base64.DEFAULT))
            val priKey = KeyFactory.getInstance(RSA).generatePrivate(priPKCS8)
            val bytesData = decryptByPrivateKey(bytes, priKey.getEncoded())
            // The plaintext is read as UTF-8, matching how encodeData encodes its input.
            result = String(bytesData, Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e("tags", e.toString())
            result = ""
        }

        return result
    }

    fun generateRSAKeyPair(keyLength: Int): KeyPair? {
        return try {
            val kpg = KeyPairGenerator.getInstance("RSA")
            // Only NoSuchAlgorithmException is caught; a keyLength the provider rejects makes
            // initialize throw to the caller.
            kpg.initialize(keyLength)
            kpg.genKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 公钥加密
     * @param data          待加密数据
     * @param publicKey     密钥
     * @return
     */
    private fun encryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        val pubKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKey))

        //数据加密
        val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        return cipher.doFinal(data)
    }

    /**
     * 私钥加密
     * @param data          待加密数据
     * @param privateKey    密钥
     * @return
     */
    private fun encryptByPrivateKey(data: ByteArray, privateKey: ByteArray): ByteArray {
        //取得私钥
        val priPKCS8 = PKCS8EncodedKeySpec(privateKey)
        val priKey = KeyFactory.getInstance(RSA).generatePrivate(priPKCS8)

        //数据加密
        val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        // Encrypting with the private key gives output that decryptByPublicKey reverses with the
        // matching public key.
        cipher.init(Cipher.ENCRYPT_MODE, priKey)
        return cipher.doFinal(data)
    }

    /**
     * 公钥解密
     * @param data          待解密数据
     * @param publicKey     密钥
     * @return
     */
    private fun decryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        //实例化密钥工厂
        val keyFactory = KeyFactory.getInstance(RSA)
        //初始化公钥
        //密钥材料转换
        val x509KeySpec = X509EncodedKeySpec(publicKey)
        //产生公钥
        val pubKey = keyFactory.generatePublic(x509KeySpec)
        //数据解密
        val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, pubKey)
        return cipher.doFinal(data)
    }

    /**
     * 私钥解密
     * @param encrypted     待解密数据
     * @param privateKey    密钥
     * @return
     */
    private fun decryptByPrivateKey(encrypted: ByteArray, privateKey: ByteArray): ByteArray {
        //取得私钥
        //实例化密钥工厂
        val keyFactory = KeyFactory.getInstance(RSA)
        //初始化私钥
        //密钥材料转换
        val pkcs8KeySpec = PKCS8EncodedKeySpec(privateKey)
        //产生私钥
        val privKey = keyFactory.generatePrivate(pkcs8KeySpec)
        //数据解密
        val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, privKey)
        return cipher.doFinal(encrypted)
    }

}
