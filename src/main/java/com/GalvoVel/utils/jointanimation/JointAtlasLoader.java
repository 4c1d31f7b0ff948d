/*
 * Lets an AssetManager load .jointatlas files by handing the resolved file to the JointAtlas
 * constructor. As a SynchronousAssetLoader, it does the whole parse in load.
 */
package com.GalvoVel.utils.jointanimation;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * AssetManager loader for .jointatlas files.
 */
public class JointAtlasLoader extends SynchronousAssetLoader<JointAtlas, AssetLoaderParameters<JointAtlas>>
{
	public JointAtlasLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public JointAtlas load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<JointAtlas> parameter)
	{
		return new JointAtlas(file);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<JointAtlas> parameter)
	{
		// Returning null tells the AssetManager that this asset needs no other assets loaded
		// first.
		return null;
	}
}
