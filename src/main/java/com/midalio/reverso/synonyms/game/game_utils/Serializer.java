/*
 * Converts objects to and from bytes with Java object serialization. Errors are printed and
 * swallowed, so each method returns null on failure instead of throwing.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class Serializer {

    public Serializer() {
        // Any instantiation fails; the class is used only through its static methods.
        throw new AssertionError();
    }

    public static Object deserialize(byte[] bytes) {
        Object object = null;
        ObjectInput in = null;
        // Created outside the try, so a null array raises its exception to the caller instead of
        // returning null.
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        try {
            in = new ObjectInputStream(bis);
            // Errors here or in the stream constructor above land in the catch and leave object
            // null, which is what gets returned.
            object = in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    bis.close();
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public static byte[] serialize(Serializable object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        byte[] bytes = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Taken before close; on an IOException, bytes stays null.
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
