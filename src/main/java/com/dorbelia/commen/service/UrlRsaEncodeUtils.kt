/*
 * Encrypts URL text with an embedded RSA public key and returns it as a Base64 string behind the
 * literal prefix "RoaVGWBm". The encodeData variants split a full URL at its last "/api" and
 * encrypt the tail. The encodePath variants encrypt a bare path for UrlEncryptInterceptor. The Pro
 * variants use publicStrPro, and decodeData reverses the process with a caller-supplied private
 * key. Every public method catches its exceptions and returns an empty string on failure, except
 * where noted.
 */
package com.dorbelia.commen.service

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object UrlRsaEncodeUtils {
    /**
     * Used by all four cipher helpers. With PKCS#1 v1.5, plaintext longer than the key size in
     * bytes minus 11 makes doFinal throw, so the caller returns "".
     */
    const val ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding"
    const val RSA = "RSA"
    /**
     * Base64 X.509 key read by encodeData(url) and encodePath; publicStrPro is read only by the
     * Pro variants.
     */
    const val publicStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDN5bNL3Mzx8ZYFnXRjfXF+vNxsmaCZ2TnBj4LUOCz+RyoOByxBUf7Y3Z72VtHQiiqK8Qk5f3APkrpSSzXlw6/bJtLdeNZiAoBwkTJDllLQdJ3OGrnlhQulF/ANwT4jJ+47/p2UDZ6vpGZtyB1YF2EGGyAivQ5RmDe8UiwoTuG4DwIDAQAB" //Pem 公钥
    const val publicStrPro = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmIrCUS9HObBLeV1Vunp0NxGF/nCaIfw5DKNRriqeykTQNTnVxOclnHEOKZE3xsUiaHNCA75nvpIZmMV33taDPEhow4xAg/1qm73/EAbK3LOHtZYZIwUeE1FfqusfWOkti4G3H7OO2dzYU0oItFs39FdBJ/EXAEFGErSuCA7VhLQIDAQAB" //产品环境公钥

    //加密
    fun encodeData(url: String): String {
        // Stays "" if any step below throws, so callers see failure only as an empty result.
        var endata = ""
        try {

            var path = url //不包含子路径的url
            var query = "" //子路径地址传递的参数
            // With more than one "?", the query keeps only the text between the first and second
            // one.
            if (url.contains("?")) {
                val split = url.split("?")
                path = split[0]
                query = "?" + split[1]
            }
            val index = path.lastIndexOf("/api")
            val baseUrl = url.substring(0, index)
            // The substring is taken from url, so the query is encrypted here and also appended in
            // plain below.
            val substring = url.substring(index, url.length)

            //获取公钥，用于加密
            val pubX509: X509EncodedKeySpec =
                X509EncodedKeySpec(Base64.decode(publicStr, Base64.DEFAULT))
            // The key's encoded bytes are passed on, and encryptByPublicKey parses them again.
            val pu: PublicKey = KeyFactory.getInstance(RSA).generatePublic(pubX509)
            val data: ByteArray = encryptByPublicKey(
                substring.toByteArray(Charsets.UTF_8),
                pu.encoded
            )
            endata = baseUrl + "RoaVGWBm" + Base64.encodeToString(data, Base64.DEFAULT)
            if (url.contains("?")) {
                endata += query
            }
            Log.e("tags", endata)
        } catch (e: Exception) {
            Log.e("tags", e.toString());
        }
        return endata
    }

    //加密
    fun encodePath(path: String): String {
        var endata = ""
        try {
            //获取公钥，用于加密
            val pubX509: X509EncodedKeySpec =
                X509EncodedKeySpec(Base64.decode(publicStr, Base64.DEFAULT))
            val pu: PublicKey = KeyFactory.getInstance(RSA).generatePublic(pubX509)
            val data: ByteArray =
                encryptByPublicKey(path.toByteArray(Charsets.UTF_8), pu.encoded)
            // URL_SAFE or NO_WRAP uses '-' and '_' with no newline, so the result fits in one path
            // segment.
            endata = "RoaVGWBm" + Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
            //子路径传递的参数原样拼接
            if (path.contains("?")) {
                val split = path.split("?")
                endata += "?" + split[1]
            }
            Log.e("tags", endata)
        } catch (e: Exception) {
            Log.e("tags", e.toString());
        }
        return endata
    }

    /**
     * Same steps as encodePath, but with the production key publicStrPro.
     */
    fun encodePathPro(path: String): String {
        var endata = ""
        try {
            //获取公钥，用于加密
            val pubX509: X509EncodedKeySpec =
                X509EncodedKeySpec(Base64.decode(publicStrPro, Base64.DEFAULT))
            val pu: PublicKey = KeyFactory.getInstance(RSA).generatePublic(pubX509)
            val data: ByteArray =
                encryptByPublicKey(path.toByteArray(Charsets.UTF_8), pu.encoded)
            endata = "RoaVGWBm" + Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
            //子路径传递的参数原样拼接
            if (path.contains("?")) {
                val split = path.split("?")
                endata += "?" + split[1]
            }
            Log.e("tags", endata)
        } catch (e: Exception) {
            Log.e("tags", e.toString());
        }
        return endata
    }

    /**
     * Same steps as encodeData(url) with publicStrPro, except that the result is not logged on
     * success.
     */
    fun encodeDataPro(url: String): String {
        var endata = ""
        try {
            var path = url //不包含子路径的url
            var query = "" //子路径地址传递的参数
            if (url.contains("?")) {
                val split = url.split("?")
                path = split[0]
                query = "?" + split[1]
            }
            val index = path.lastIndexOf("/api")
            val baseUrl = url.substring(0, index)
            val substring = url.substring(index, url.length)
            //获取公钥，用于加密
            val pubX509: X509EncodedKeySpec =
                X509EncodedKeySpec(Base64.decode(publicStrPro, Base64.DEFAULT))
            val pu: PublicKey = KeyFactory.getInstance(RSA).generatePublic(pubX509)
            val data: ByteArray = encryptByPublicKey(
                substring.toByteArray(Charsets.UTF_8),
                pu.encoded
            )
            endata = baseUrl + "RoaVGWBm" + Base64.encodeToString(data, Base64.DEFAULT)
            if (url.contains("?")) {
                endata += query
            }
        } catch (e: Exception) {
            Log.e("tags", e.toString());
        }
        return endata
    }

    //加密
    fun encodeData(aPublic: String, url: String): String {
        var endata = ""
        try {

            var path = url //不包含子路径的url
            var query = "" //子路径地址传递的参数
            if (url.contains("?")) {
                val split = url.split("?")
                path = split[0]
                query = "?" + split[1]
            }
            val index = path.lastIndexOf("/api")
            val baseUrl = url.substring(0, index)
            val substring = url.substring(index, url.length)

            //获取公钥，用于加密
            val pubX509: X509EncodedKeySpec =
                X509EncodedKeySpec(Base64.decode(aPublic, Base64.DEFAULT))
            val pu: PublicKey = KeyFactory.getInstance(RSA).generatePublic(pubX509)
            val data: ByteArray = encryptByPublicKey(
                substring.toByteArray(Charsets.UTF_8),
                pu.encoded
            )

            endata = baseUrl + "RoaVGWBm" + Base64.encodeToString(data, Base64.DEFAULT)
            if (url.contains("?")) {
                endata += query
            }
            Log.e("tags", endata)
        } catch (e: Exception) {
            Log.e("tags", e.toString());
        }
        return endata
    }

    fun decodeData(aPrivate: String, data: String): String {
        var endata = ""
        // This decode runs outside the try, so malformed Base64 in data throws to the caller
        // instead of returning "".
        val bb: ByteArray = Base64.decode(data, Base64.DEFAULT)
        try {
            //私钥解密
            val priPKCS8: PKCS8EncodedKeySpec =
                PKCS8EncodedKeySpec(Base64.decode(aPrivate, Base64.DEFAULT))
            // aPrivate must be Base64 PKCS#8. A wrong key or a mismatched ciphertext throws and is
            // caught below.
            val priKey: PrivateKey = KeyFactory.getInstance(RSA).generatePrivate(priPKCS8)
            val aeByte: ByteArray = decryptByPrivateKey(bb, priKey.encoded)
            endata = String(aeByte, Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e("tags", e.toString())
            endata = ""
        }
        return endata
    }

    /**
     * Returns null only when RSA is unavailable. An unsupported keyLength throws
     * InvalidParameterException, which is not caught.
     */
    fun generateRSAKeyPair(keyLength: Int): KeyPair? {
        try {
            val kpg = KeyPairGenerator.getInstance("RSA")
            kpg.initialize(keyLength)
            return kpg.genKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 公钥加密
     */
    @Throws(Exception::class)
    private fun encryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        //实例化密钥工厂
        val keyFactory: KeyFactory = KeyFactory.getInstance(RSA)
        //初始化公钥
        //密钥材料转换
        val x509KeySpec: X509EncodedKeySpec = X509EncodedKeySpec(publicKey)
        //产生公钥
        val pubKey: PublicKey = keyFactory.generatePublic(x509KeySpec)
        //数据加密
        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        // In ECB mode RSA handles one block per doFinal, and no chunking is done here, so the data
        // must fit in one block.
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        return cipher.doFinal(data)
    }

    /**
     * 私钥加密
     */
    @Throws(Exception::class)
    private fun encryptByPrivateKey(data: ByteArray, privateKey: ByteArray): ByteArray {
        //实例化密钥工厂
        //初始化密钥
        //密钥材料转换
        val pkcs8KeySpec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(privateKey)
        //产生私钥
        val keyFactory: KeyFactory = KeyFactory.getInstance(RSA)
        //产生私钥
        val privateKey: PrivateKey = keyFactory.generatePrivate(pkcs8KeySpec)
        //数据加密
        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        // Output from this method can be reversed with the matching public key through
        // decryptByPublicKey.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey)
        return cipher.doFinal(data)
    }


    /**
     * 公钥解密
     */
    @Throws(Exception::class)
    private fun decryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        val keyFactory: KeyFactory = KeyFactory.getInstance(RSA)
        //初始化公钥
        //密钥材料转换
        val x509KeySpec: X509EncodedKeySpec = X509EncodedKeySpec(publicKey)
        //产生公钥
        val pubKey: PublicKey = keyFactory.generatePublic(x509KeySpec)
        //数据解密
        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        // Accepts only blocks produced by the matching private key with the same padding; anything
        // else throws.
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        return cipher.doFinal(data);
    }

    /**
     * 私钥解密
     */
    @Throws(Exception::class)
    private fun decryptByPrivateKey(encrypted: ByteArray, privateKey: ByteArray): ByteArray {
        //获取密钥工厂
        val keyFactory: KeyFactory = KeyFactory.getInstance(RSA)
        //指定密钥规范
        val pkcs8KeySpec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(privateKey)
        //密钥转换
        val privateK: PrivateKey = keyFactory.generatePrivate(pkcs8KeySpec)
        //解密
        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        // A wrong key or corrupted input fails the padding check and throws, and decodeData turns
        // that into "".
        cipher.init(Cipher.DECRYPT_MODE, privateK)
        return cipher.doFinal(encrypted)
    }
}
