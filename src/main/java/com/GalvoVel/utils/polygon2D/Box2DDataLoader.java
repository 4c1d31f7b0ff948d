/*
 * Lets an AssetManager load .body files by passing the resolved file to Box2DParser.Load. As a
 * SynchronousAssetLoader, it does the whole parse in load.
 */
package com.GalvoVel.utils.polygon2D;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * AssetManager loader for .body files.
 */
public class Box2DDataLoader extends SynchronousAssetLoader<Box2DData, AssetLoaderParameters<Box2DData>>
{
	public Box2DDataLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public Box2DData load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<Box2DData> parameter)
	{
		return Box2DParser.Load(file);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Box2DData> parameter)
	{
		// Returning null tells the AssetManager that this asset needs no other assets loaded
		// first.
		return null;
	}
}
