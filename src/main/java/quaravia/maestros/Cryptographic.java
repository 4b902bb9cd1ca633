/*
 * Encrypts and decrypts whole files with one key and one cipher transformation. encrypt writes the
 * cipher's fresh IV in front of the ciphertext. decrypt reads the IV back from that position, then
 * streams out the plain bytes. Both methods reinitialise the same Cipher object, so calls on one
 * instance must not overlap. Both report any failure as false instead of throwing.
 */
package quaravia.maestros;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class Cryptographic {
SecretKey secretKey;
Cipher cipher;   
   
public Cryptographic(SecretKey key, String transformation) throws NoSuchPaddingException, NoSuchAlgorithmException {
       secretKey = key;
       cipher = Cipher.getInstance(transformation);
   }

   public boolean encrypt(String pathFileIn, String pathFileOut)  {
       try { 
           // Initialising without parameters lets the provider choose a new IV for each file,
           // which is read back right after.
           cipher.init(Cipher.ENCRYPT_MODE, secretKey);
           byte[] iv = cipher.getIV();

           File fileClear = new File(pathFileIn);
           // A missing input returns false before any output file is created.
           if (!fileClear.exists()){
               return false;
           }
           try (FileOutputStream fileOutCipher = new FileOutputStream(pathFileOut)) {
               // Closing this stream at the end of the block finishes the cipher and writes the
               // final block.
               try (CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutCipher, cipher)) {
                   // the IV is stored in clear at the start of the file
                   fileOutCipher.write(iv);
                   FileInputStream fileInClear = new FileInputStream(fileClear);
                   byte[] bytes = new byte[1024];
                   int read;
                   while((read = fileInClear.read(bytes)) != -1){
                       cipherOutputStream.write(bytes, 0, read);
                   }//while
               }
           }
       } catch (Exception e) {
           return false;
       }
       return true;
   }

   public boolean decrypt(String fileEncryptedIn, String pathFileOut)  throws IOException, InvalidAlgorithmParameterException, InvalidKeyException {

       try (FileInputStream fileInStream = new FileInputStream(fileEncryptedIn)) {
           // The first 16 bytes are taken as the IV. This matches what encrypt wrote only when the
           // transformation's IV is 16 bytes long.
           byte[] iv = new byte[16]; 
           fileInStream.read(iv);

           IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
           cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
           try (CipherInputStream cipherInputStream = new CipherInputStream(fileInStream, cipher)) {                   
               File data_out = new File(pathFileOut);
                 // Any existing output is deleted and missing parent folders are created before
                 // writing starts.
                 if (data_out.exists())
               {
                       data_out.delete();
               }
                 File parent = data_out.getParentFile();
                 if (parent != null)
               {
                       parent.mkdirs();
               }

               FileOutputStream writer = new FileOutputStream(data_out);
               int bufferSize = 1024;
               byte[] buffer = new byte[bufferSize];
               int read;
               while ((read = cipherInputStream.read(buffer,0,bufferSize)) != -1 ){   
                   writer.write(buffer, 0, read);
               }//while
           }//CipherInputStream
       }catch (Exception e){
           return false;
       }
       return true;
   }
   /**
    * Encodes the characters as UTF-8 and copies only the encoded bytes, sizing the array by
    * remaining() rather than by the buffer's capacity.
    */
   byte[] toBytes(char[] chars) {
      CharBuffer charBuffer = CharBuffer.wrap(chars);
      ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(charBuffer);
      byte[] bytes = new byte[byteBuffer.remaining()];
      byteBuffer.get(bytes);
      return bytes;
   }

}
